package com.bralelin.upp.model.dto;

public class AppointmentScheduleRecurrentDayDto {
}
