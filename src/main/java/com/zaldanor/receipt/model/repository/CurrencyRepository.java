package com.zaldanor.receipt.model.repository;

import com.TorreNix.generatedAPI.model.UserConfig;
import com.TorreNix.generatedAPI.userconfig.request.SetUserConfigRequest;
import com.zaldanor.commons.settings.AppSettings;

/**
 * Updates the user's default currency through the same request that ConfigRepository.setUserConfig
 * uses.
 */
public class CurrencyRepository extends BaseRepository
{
    private static CurrencyRepository instance = new CurrencyRepository();

    public static CurrencyRepository getInstance()
    {
        return instance;
    }

    /**
     * 更新默认货币
     */
    public void updateDefaultCurrency(Long currencyId, ConnectorListener<SetUserConfigRequest> listener)
    {
        // Reads the stored config so the request carries the current payment account along with
        // the new currency; with no stored config the account is sent as null.
        UserConfig config = AppSettings.getUserConfig();
        SetUserConfigRequest request;
        if (config == null)
        {
            request = new SetUserConfigRequest(currencyId, null);
        } else
        {
            request = new SetUserConfigRequest(currencyId, config.getPaymentAccount());
        }
        getMessage(request, listener);
    }
}
