package com.bralelin.upp.model.dto;

/**
 * One entry of the list of followed professionals' social network keys. Only the list itself is
 * requested; no field of an entry is read.
 */
public class SocialNetworkFollowProfessionalDto {
}
