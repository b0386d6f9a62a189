package app.net.form;

import D8.d_2;

import g8.e_2;

import java.nio.charset.Charset;

import q8.g_2;

public class FormUrlEncodedBody extends g_2 {
    public FormUrlEncodedBody(Iterable iterable, Charset charset) {
        // Encoding falls back to d_2.a when charset is null, but the media type is built from the
        // argument as passed.
        super(e_2.g(iterable, charset != null ? charset : d_2.a), q8.e_2.c("application/x-www-form-urlencoded", charset));
    }
}
