/*
 * Groups an empty View marker with a Presenter type that adds nothing to BasePresenter.
 */
package com.zalnotix.live.base;

import com.zalnotix.live.base.mvp.BasePresenter;

public interface BaseContract {
    interface View {
    }

    interface Presenter<V> extends BasePresenter<V> {
    }
}
