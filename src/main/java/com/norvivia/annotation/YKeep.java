/*
 * Marker for types, fields and methods; CLASS retention keeps it in class files but hides it from
 * runtime reflection.
 */
package com.norvivia.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({
        ElementType.TYPE,
        ElementType.FIELD,
        ElementType.METHOD
})
public @interface YKeep {

}
