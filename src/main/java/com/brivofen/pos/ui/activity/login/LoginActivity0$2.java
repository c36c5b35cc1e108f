/*
 * Maps a locale string to its LangBean in KFTConst.Languages by exact, case-sensitive equality
 * with Locale; the first match in list order is returned.
 */
package com.brivofen.pos.ui.activity.login;

import com.brivofen.api.bean.LangBean;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.global.KFTConst;

import rx.functions.Func1;

import java.util.List;

class LoginActivity0$2 implements Func1<String, LangBean> {
final /*synthetic*/  LoginActivity0 this$0;

    LoginActivity0$2( LoginActivity0 loginActivity0 ){
        this.this$0 =  loginActivity0;
    }

    public LangBean call( String locale ){
        // A null or empty locale, or one with no match in the list, yields null, so callers must
        // handle a missing language.
        if ( !StringUtils.isEmpty( locale ) ){
            List< LangBean > langBeanList = KFTConst.Languages;
            for ( int i = 0; i < langBeanList.size(); i++ ){
                LangBean langBean = langBeanList.get( i );
                if ( locale.equals( langBean.Locale ) ){
                    return langBean;
                }
            }
        }

        return null;
    }
}
