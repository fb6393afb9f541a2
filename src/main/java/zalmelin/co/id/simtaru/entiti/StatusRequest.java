/*
 * Holds the outcome of a login: the own value, the token, the role, and the HTTP status of the
 * reply.
 */
package zalmelin.co.id.simtaru.entiti;

import org.springframework.http.HttpStatus;

/**
 * Result of the login task; it stays on the phone and is never sent.
 */
public class StatusRequest {
    private String own;
    private String token;
    private String role;
    /**
     * A Spring HttpStatus enum constant, null until set.
     */
    private HttpStatus status;

    public String getOwn() {
        return own;
    }

    public void setOwn(String own) {
        this.own = own;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public HttpStatus getStatus() {
        return status;
    }

    public void setStatus(HttpStatus status) {
        this.status = status;
    }
}
