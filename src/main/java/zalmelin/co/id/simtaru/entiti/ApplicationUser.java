/*
 * Plain username and password pair with getters and setters and no checks, so null or empty values
 * pass through unchanged.
 */
package zalmelin.co.id.simtaru.entiti;

/**
 * Body of POST /login.
 */
public class ApplicationUser {
    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
