package com.velderia.huntfishms.rest.notifications;

/**
 * Reply to PUT "register". NotificationsClient reads nothing from it; only success matters.
 */
public class RegistrationCategoriesResponse {
}
