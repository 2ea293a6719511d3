/*
 * Keeps a process-wide map from call code to caller object. register skips null callers and
 * replaces any entry with the same code. unregister removes the entry and returns it, or returns
 * null when there is none.
 */
package com.valberix.mobile.android.common.launch;

import java.util.HashMap;
import java.util.Map;

public class CallerRegistry {
    public static CallerRegistry instance = new CallerRegistry();
    private Map<String,Object> callers=new HashMap<>();

    public static CallerRegistry getInstance() {
        return instance;
    }
    public void register(String callcode,Object caller){
        if(caller!=null)
            callers.put(callcode,caller);
    }

    public Object unregister(String callcode){
      return callers.remove(callcode);
    }


}
