/*
 * Maps a locale string to the first KFTConst.Languages entry whose Locale is exactly equal to it.
 * It returns null for an empty locale or when nothing matches.
 */
package com.brivofen.pos.ui.activity.login;

import com.brivofen.api.bean.LangBean;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.global.KFTConst;

import rx.functions.Func1;

class FindLanguageFunc implements Func1<String, LangBean> {
    final LoginActivity activity;

    FindLanguageFunc(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public LangBean call(String locale) {
        if (!StringUtils.isEmpty(locale)) {
            for (int i = 0, size = KFTConst.Languages.size(); i < size; i++) {
                LangBean bean = KFTConst.Languages.get(i);
                // The comparison is case-sensitive, so "zh_cn" does not match an entry stored as
                // "zh_CN".
                if (locale.equals(bean.Locale)) {
                    return bean;
                }
            }
        }
        return null;
    }
}
