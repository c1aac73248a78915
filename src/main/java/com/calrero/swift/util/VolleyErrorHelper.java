/*
 * Maps a Volley error object to an integer code, checking types in a fixed order: timeout (-910),
 * then server or auth failure (-901), then network or no-connection (-100), then parse error
 * (-107). Anything else, including null, falls through to -100, the same code as a network
 * problem.
 */
package com.calrero.swift.util;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;

public class VolleyErrorHelper{

    public static int getErrorCode(Object error){
        if(error instanceof TimeoutError){
            return -910;
        }
        else if(isServerProblem(error)){
            return -901;
        }
        else if(isNetworkProblem(error)){
            return -100;
        }
        else if(error instanceof ParseError){
            return -107;
        }
        return -100;
    }

    private static boolean isNetworkProblem(Object error) {
        return (error instanceof NetworkError) || (error instanceof NoConnectionError);
    }

    private static boolean isServerProblem(Object error) {
        return (error instanceof ServerError) || (error instanceof AuthFailureError);
    }
}
