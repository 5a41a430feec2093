package com.dravolia.data.remote;

/**
 * Outcome of an account call that the profile screen reports to the user.
 */
public class ErrorHandling {
}
