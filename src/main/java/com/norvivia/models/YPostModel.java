/*
 * Shape of a server reply, {"root":{"code":"1","message":"...","result":[{...}]}}, parsed by
 * YResponseUtils with Gson. The result elements stay untyped (Gson reads them as maps) and are
 * parsed again into the caller's class by YResponseUtils.parseList.
 */
package com.norvivia.models;

import com.norvivia.annotation.YKeep;

import java.util.ArrayList;

@YKeep
public class YPostModel {
    private Root root;

    public Root getRoot() {
        return root;
    }

    @YKeep
    public static class Root {
        private String code;
        private String message;
        private ArrayList<Object> result;

        public String getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        public ArrayList<Object> getResult() {
            return result;
        }
    }
}
