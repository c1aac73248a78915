package com.ellaria.analytics;

/**
 * A page that carries a trace code for its TLog records.
 */
public interface LPTraceCodeArchiver {

    String getTraceCode();
}
