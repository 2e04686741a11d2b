/*
 * Unchecked exception type with no message or fields of its own.
 */
package com.privator.app.fam.exception;

public class RestApiServiceNullException extends RuntimeException{
}
