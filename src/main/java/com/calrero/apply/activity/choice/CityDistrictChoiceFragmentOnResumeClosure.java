/*
 * Unpacks [fragment, join point] from its state and runs CityDistrictChoiceFragment.onResumeBody
 * whenever run is called.
 */
package com.calrero.apply.activity.choice;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class CityDistrictChoiceFragmentOnResumeClosure extends AroundClosure {
    public CityDistrictChoiceFragmentOnResumeClosure(Object[] state) {
        super(state);
    }

    /**
     * The args array is unused, and null stands for onResume's void result.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        CityDistrictChoiceFragment.onResumeBody((CityDistrictChoiceFragment) state[0], (JoinPoint) state[1]);
        return null;
    }
}
