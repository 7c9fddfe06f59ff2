package com.bralelin.upp.model.dto;

/**
 * Body of the cancel call for a stored appointment. qtdCredit stays null unless the professional
 * asks for a credit to be given back to the client.
 */
public class AppointmentCanceledDto {

    private String reason;

    private Integer qtdCredit;

    public AppointmentCanceledDto(String reason) {
        this.reason = reason;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public Integer getQtdCredit() {
        return qtdCredit;
    }

    public void setQtdCredit(Integer qtdCredit) {
        this.qtdCredit = qtdCredit;
    }
}
