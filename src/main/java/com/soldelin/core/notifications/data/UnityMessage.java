/*
 * Pairs a method name with a parameter string; both fields stay public and mutable.
 */
package com.soldelin.core.notifications.data;

public class UnityMessage {
    public String method;
    public String parameters;


    public UnityMessage(String methodName, String params){
        this.method = methodName;
        this.parameters = params;
    }
}
