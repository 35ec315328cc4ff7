/*
 * Marker annotation with no members, allowed on fields and kept at runtime so reflection can find
 * it.
 */
package com.zennorix.huijiao.base.mvp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = {ElementType.FIELD})
@Retention(value = RetentionPolicy.RUNTIME)
public @interface PresenterVariable {

}
