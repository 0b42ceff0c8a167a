package com.zendato.effect.vendor;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Unwraps suggestion responses of the form [query, [suggestions...]]
 * to the inner array before handing them to the default adapter.
 */
public class SuggestionTaf implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // The delegate is the adapter Gson would use without this factory, so wrapping it avoids
        // recursion into this factory.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);

        return new TypeAdapter<T>() {

            @Override
            public void write(JsonWriter out, T value) throws IOException {
                // Writing is unchanged; only reading unwraps.
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                JsonElement element = elementAdapter.read(in);
                if (element.isJsonArray()) {
                    JsonArray arr = element.getAsJsonArray();
                    // Arrays shaped like ["q", [...]] are unwrapped to their second element; other
                    // arrays pass through unchanged.
                    if (arr.size() > 1 && arr.get(0).isJsonPrimitive() && (arr.get(1).isJsonArray())) {
                        element = arr.get(1);
                    }
                }
                return delegate.fromJsonTree(element);
            }
        };
    }
}
