package com.bralelin.upp.model.dto;

public class GeocodeResponse {
}
