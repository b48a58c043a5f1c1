package com.pridebex.jalsalin.utils.integration;

import android.text.TextUtils;

import com.pridebex.jalsalin.ClientConfig;
import com.pridebex.jalsalin.SettingsManager;
import com.pridebex.jalsalin.utils.CTHandler;
import com.pridebex.jalsalin.utils.Operation;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import timber.log.Timber;

/**
 * Bootstrap step that fetches the integration config from the client config's URL and hands it
 * to IntegrationConfigManager, keeping it in the settings for the next start. Without a URL, or
 * when the fetch fails, the config kept before stays and the bootstrap goes on.
 */
public class IntegrationConfigStep implements Operation {

    private static final OkHttpClient sClient = new OkHttpClient();

    @Override
    public void perform(final Observer observer) {
        final String url = new ClientConfig().getIntegrationConfigUrl();
        if (TextUtils.isEmpty(url)) {
            observer.onComplete();
            return;
        }
        sClient.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Timber.w(e, "Integration config fetch failed.");
                CTHandler.post(observer::onComplete);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body = null;
                try {
                    body = response.isSuccessful() ? response.body().string() : null;
                } catch (IOException e) {
                    Timber.w(e, "Integration config read failed.");
                } finally {
                    response.close();
                }
                final String payload = body;
                CTHandler.post(() -> {
                    if (payload != null && IntegrationConfigManager.instance().update(payload)) {
                        SettingsManager.instance().setIntegrationConfigPayload(payload);
                        SettingsManager.instance().setIntegrationConfigLastTimeUpdated();
                    }
                    observer.onComplete();
                });
            }
        });
    }
}
