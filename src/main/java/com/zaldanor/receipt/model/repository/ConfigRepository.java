/*
 * Supplies user and app configuration, either from the copies stored in AppSettings or from the
 * server. The listener-based methods are plain getMessage wrappers. The Observable-based ones
 * choose between a cached value wrapped with Observable.just and a fresh request whose map step
 * stores the response and its fetch time before emitting it. User config is refetched once the
 * stored copy is over a day old; app config is refetched whenever the ReceiptApp.appConfigFetched
 * flag is unset, or, in getAppConfigIfNecessary, when the one-day check fails.
 */
package com.zaldanor.receipt.model.repository;

import io.reactivex.Observable;

import com.TorreNix.generatedAPI.config.AppConfigRequest;
import com.TorreNix.generatedAPI.enums.DeviceType;
import com.TorreNix.generatedAPI.model.AppConfig;
import com.TorreNix.generatedAPI.model.QbBankAccount;
import com.TorreNix.generatedAPI.model.UserConfig;
import com.TorreNix.generatedAPI.userconfig.request.GetUserConfigRequest;
import com.TorreNix.generatedAPI.userconfig.request.SetUserConfigRequest;
import com.zaldanor.commons.network.ServerConnector;
import com.zaldanor.commons.settings.AppSettings;
import com.zaldanor.receipt.ReceiptApp;
import com.zaldanor.receipt.model.data.Resource;

import org.joda.time.DateTime;

public class ConfigRepository extends BaseRepository
{

    private static final ConfigRepository ourInstance = new ConfigRepository();

    public static ConfigRepository getInstance()
    {
        return ourInstance;
    }

    private ConfigRepository()
    {
    }

    public void getUserConfig(ConnectorListener<GetUserConfigRequest> listener)
    {
        getMessage(new GetUserConfigRequest(), listener);
    }

    /**
     * Sends the currency and bank account together; CurrencyRepository builds the same request
     * while keeping the stored account.
     */
    public void setUserConfig(Long currencyId, QbBankAccount qbBankAccount, ConnectorListener<SetUserConfigRequest> listener)
    {
        getMessage(new SetUserConfigRequest(currencyId, qbBankAccount), listener);
    }

    public Observable<Resource<UserConfig>> getUserConfig()
    {
        final UserConfig userConfig = AppSettings.getUserConfig();
        // Defaults to 0, the epoch, so a missing timestamp always looks older than a day and
        // forces a fetch. Example: last fetch at 09:00 yesterday, now 10:00 today, so 09:00 plus
        // one day is before now and the server is asked.
        final long mLastUserConfigFetchTime = AppSettings.getLong("__key_last_user_config_fetch_time", 0L);
        final DateTime lastUserConfigFetchTime = new DateTime(mLastUserConfigFetchTime);
        if (userConfig == null || lastUserConfigFetchTime.plusDays(1).isBefore(new DateTime()))
        {
            return ServerConnector.request(new GetUserConfigRequest())
                    .map(response ->
                    {
                        // Runs only when a response is emitted, so a failed request leaves the
                        // stored config and timestamp untouched and the error reaches the
                        // subscriber.
                        AppSettings.putLong("__key_last_user_config_fetch_time", System.currentTimeMillis());
                        AppSettings.saveUserConfig(response.getUserConfig());
                        return Resource.success(response.getUserConfig());
                    });
        } else
        {
            return Observable.just(Resource.success(userConfig));
        }
    }

    public Observable<Resource<AppConfig>> getAppConfig()
    {
        final AppConfig appConfig = AppSettings.getAppConfig();
        // Unlike the time-based check below, this refetches whenever the flag is false, however
        // recent the stored copy is.
        boolean prepared = ReceiptApp.appConfigFetched;
        if (appConfig == null || !prepared)
        {
            return ServerConnector.request(new AppConfigRequest(DeviceType.ANDROID, "1.6.1"))
                    .map(response ->
                    {
                        ReceiptApp.appConfigFetched = true;
                        // Also refreshes the timestamp read by getAppConfigIfNecessary, so a fetch
                        // here postpones that method's next fetch by a day.
                        AppSettings.putLong("__kay_last_app_config_fetch_time", System.currentTimeMillis());
                        AppSettings.saveAppConfig(response.getAppConfig());
                        return Resource.success(response.getAppConfig());
                    });
        } else
        {
            return Observable.just(Resource.success(appConfig));
        }
    }

    public Observable<Resource<AppConfig>> getAppConfigIfNecessary()
    {
        final AppConfig appConfig = AppSettings.getAppConfig();
        final long mLastAppConfigFetchTime = AppSettings.getLong("__kay_last_app_config_fetch_time", 0L);
        final DateTime lastAppConfigFetchTime = new DateTime(mLastAppConfigFetchTime);
        if (appConfig == null || lastAppConfigFetchTime.plusDays(1).isBefore(new DateTime()))
        {
            return ServerConnector.request(new AppConfigRequest(DeviceType.ANDROID, "1.6.1"))
                    .map(response ->
                    {
                        AppSettings.putLong("__kay_last_app_config_fetch_time", System.currentTimeMillis());
                        AppSettings.saveAppConfig(response.getAppConfig());
                        return Resource.success(response.getAppConfig());
                    });
        } else
        {
            return Observable.just(Resource.success(appConfig));
        }
    }
}
