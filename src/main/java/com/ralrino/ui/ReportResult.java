/*
 * Server reply holding a status code and a message as text. Callers compare the code with the
 * success value from ResultCodes.
 */
package com.ralrino.ui;

public class ReportResult {
    private String code;
    private String message;

    public String getCode() {
        return this.code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return this.message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
