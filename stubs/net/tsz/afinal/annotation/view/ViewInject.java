/*
 * Small stand-in for the outside library net.tsz.afinal (ViewInject), written from this
 * project's callers: marks a field that FinalActivity.initInjectedView fills with the view of the
 * given id.
 */
package net.tsz.afinal.annotation.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {

    /**
     * The id of the view to inject.
     */
    int id();
}
