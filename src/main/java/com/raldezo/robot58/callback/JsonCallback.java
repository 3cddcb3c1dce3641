package com.raldezo.robot58.callback;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.raldezo.robot58.model.BaseModel;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Parses the reply with Gson into the type argument of the anonymous subclass. A BaseModel whose
 * code is not 0 ends the request with IllegalStateException(msg), which onError receives.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        T data = new Gson().fromJson(response.body().charStream(), type);
        if (data instanceof BaseModel && ((BaseModel<?>) data).getCode() != 0) {
            throw new IllegalStateException(((BaseModel<?>) data).getMsg());
        }
        return data;
    }
}
