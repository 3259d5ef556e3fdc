package com.pelralor.httpbus.auth;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.pelralor.httpbus.http.HttpRequestExecutor;
import com.pelralor.httpbus.utility.Constants;
import com.pelralor.httpbus.utility.Log;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.List;

import org.apache.http.message.BasicHeader;

@JsonInclude(JsonInclude.Include.NON_NULL)
public abstract class AuthRealm {
    protected String username;
    protected String password;
    protected String baseUrl;

    @JsonIgnore
    protected final HttpRequestExecutor httpRequestExecutor;

    @JsonIgnore
    protected final ObjectMapper mapper = new ObjectMapper();

    @JsonSerialize(as = Token.class)
    protected Token token;

    /**
     * Constructor for AuthRealm object
     * @param token The Authorization token data
     * @param baseUrl The Authorization URL which extends to the endpoints
     */
    public AuthRealm(Token token, String baseUrl) {
        this.httpRequestExecutor = new HttpRequestExecutor();
        this.token = token;
        this.baseUrl = baseUrl;
    }

    /**
     * Performs the login and returns the client token
     * @return The client token
     */
    public abstract Token login();

    /**
     * Returns the payload for each system in JSON string format
     * @return The authentication payload
     */
    @JsonIgnore
    public abstract String getAuthPayload();

    /**
     * Returns the authentication headers for each system
     * @return The authentication headers
     */
    @JsonIgnore
    public abstract List<BasicHeader> getAuthHeaders();

    /**
     * Refreshes the token for each system by performing the login routine
     * @return The refreshed client token
     */
    @JsonIgnore
    public abstract Token refreshToken();

    /**
     * Returns a boolean of whether the supplied token is valid
     * @param token the token to validate
     * @return boolean to show validity
     */
    @JsonIgnore
    public boolean isTokenValid(Token token) {
        if(token == null) {
            return false;
        }

        Long expire = token.getIssuedAt() + token.getExpiresAfter();
        Long timeout = 500l;
        return expire > (new Date().getTime() + timeout);
    }

    /**
     * Method used to serialize the realm object to a json file
     * This is stored in the auth.json file.
     * @return boolean success or failure
     */
    @JsonIgnore
    public boolean serializeRealmToFile() {
        try {
            File file = new File(Constants.AUTH_REALM_FILENAME);
            if (!file.exists()) {
                file.createNewFile();
            }
            restrictToOwner(file);
            mapper.writeValue(file, this);
            return true;
        } catch (IOException e) {
            Log.error("serializeRealmToFile: " + e.toString());
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Limits read and write access of the given file to its owner
     * @param file the file to restrict
     */
    private static void restrictToOwner(File file) {
        file.setReadable(false, false);
        file.setReadable(true, true);
        file.setWritable(false, false);
        file.setWritable(true, true);
        file.setExecutable(false, false);
    }

    /**
     * Method used to update the token values from the auth.json file
     */
    @JsonIgnore
    public void updateRealmFromFile() {
        File file = new File(Constants.AUTH_REALM_FILENAME);

        if (file.exists()) {
            try {
                mapper.readerForUpdating(this).readValue(file);
            } catch (IOException e) {
                Log.error("updateRealmFromFile: " + e.toString());
                e.printStackTrace();
            }
        }
    }

    /**
     * Method to synchronize client token with server
     */
    @JsonIgnore

    public void synchronize() {
        updateRealmFromFile();

        if (isTokenValid(this.getToken())) {
            Log.success("Loaded token.");
        } else {
            Log.info("Authenticating...");
            Token newAuthToken = login();
            if(newAuthToken != null) {
                this.setToken(newAuthToken);
                this.serializeRealmToFile();
                Log.success("New Token obtained.");
            } else {
                Log.error("Failed to get new realm.");
            }
        }
    }

    /**
     * Flushes the realm file
     */
    public static boolean flushFile(){
        boolean delete = false;
        File file = new File(Constants.AUTH_REALM_FILENAME);
        if(file.exists()){
            delete = file.delete();
        }
        return delete;
    }

    // Getters/Setters
    public Token getToken() {
        return token;
    }

    public void setToken(Token token) {
        this.token = token;
    }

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

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

}
