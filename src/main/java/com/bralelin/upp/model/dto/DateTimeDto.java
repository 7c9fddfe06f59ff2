package com.bralelin.upp.model.dto;

import org.threeten.bp.LocalDateTime;

/**
 * Paging cursor: the creation date of the last item already shown. A null dateTime asks for the
 * first page.
 */
public class DateTimeDto {

    private LocalDateTime dateTime;

    public DateTimeDto(LocalDateTime dateTime) {
        this.dateTime = dateTime;
    }

    public LocalDateTime getDateTime() {
        return dateTime;
    }
}
