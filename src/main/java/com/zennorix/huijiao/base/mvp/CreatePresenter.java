/*
 * Runtime-retained annotation for types that carries an array of classes under presenter, which is
 * empty by default.
 */
package com.zennorix.huijiao.base.mvp;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(value = {ElementType.TYPE})
@Retention(value = RetentionPolicy.RUNTIME)
public @interface CreatePresenter {
    Class<?>[] presenter() default{};
}
