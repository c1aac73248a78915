package com.ellaria.function.position.model.position;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

/**
 * The whole job-title set: forms by code, child codes by parent code ("root" for the first
 * level) and the depth of the tree. Cached on disk as it is.
 */
public class LPNewPositionData implements Serializable {
    public static class Data implements Serializable {
        public HashMap<String, LPNewPositionForm> list;
        public HashMap<String, List<String>> relations;
        public int storey;
    }

    public int version;
    public Data data;
}
