/*
 * Stand-in for the maker's androidlib (not served): marks a method that DI calls once a bean's
 * fields are injected.
 */
package com.yy.androidlib.di;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterInject {
}
