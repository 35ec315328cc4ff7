package com.zennorix.huijiao.base.mvp;

import com.zennorix.huijiao.base.BasePresenter;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Makes the presenters a view names in @CreatePresenter and puts each into the view's
 * @PresenterVariable field of its type.
 */
public class PresenterInjector {

    private final List<BasePresenter> presenters = new ArrayList<>();

    private PresenterInjector() {
    }

    public static PresenterInjector inject(Object view) {
        PresenterInjector injector = new PresenterInjector();
        CreatePresenter create = view.getClass().getAnnotation(CreatePresenter.class);
        if (create == null) {
            return injector;
        }
        for (Class<?> type : create.presenter()) {
            try {
                BasePresenter presenter = (BasePresenter) type.getDeclaredConstructor().newInstance();
                injector.presenters.add(presenter);
                for (Class<?> c = view.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) {
                        if (field.isAnnotationPresent(PresenterVariable.class) && field.getType().isInstance(presenter)) {
                            field.setAccessible(true);
                            field.set(view, presenter);
                        }
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("can't create presenter " + type.getName(), e);
            }
        }
        return injector;
    }

    public List<BasePresenter> getPresenters() {
        return Collections.unmodifiableList(presenters);
    }
}
