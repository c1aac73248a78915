/*
 * Unpacks [fragment, bundle, join point] from its state and runs
 * CityDistrictChoiceFragment.onCreateBody whenever run is called.
 */
package com.calrero.apply.activity.choice;

import android.os.Bundle;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CityDistrictChoiceFragmentOnCreateClosure extends AroundClosure {
    public CityDistrictChoiceFragmentOnCreateClosure(Object[] state) {
        super(state);
    }

    /**
     * The args array is unused, and null is returned because onCreate returns nothing.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        CityDistrictChoiceFragment.onCreateBody((CityDistrictChoiceFragment) state[0], (Bundle) state[1], (JoinPoint) state[2]);
        return null;
    }
}
