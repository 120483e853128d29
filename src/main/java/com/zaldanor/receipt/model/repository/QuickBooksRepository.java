/*
 * Singleton for the qb integration requests: fetching the authorization URL and account info,
 * disconnecting, syncing data and sending invoices. Each method sends one request through
 * getMessage and reports through the listener.
 */
package com.zaldanor.receipt.model.repository;

import com.TorreNix.generatedAPI.quickbooks.Disconnect;
import com.TorreNix.generatedAPI.quickbooks.GetAuthUrl;
import com.TorreNix.generatedAPI.quickbooks.GetUserQbInfo;
import com.TorreNix.generatedAPI.quickbooks.SendBillByQb;
import com.TorreNix.generatedAPI.quickbooks.SyncData;

import java.util.List;

public class QuickBooksRepository extends BaseRepository
{
    /**
     * Stays null until the first getInstance call creates it; later calls reuse that instance.
     */
    private static QuickBooksRepository instance = null;

    public static QuickBooksRepository getInstance()
    {
        if (instance == null)
        {
            instance = new QuickBooksRepository();
        }
        return instance;
    }

    private QuickBooksRepository()
    {
    }

    /**
     * 断开钱账连接
     */
    public void disconnect(ConnectorListener<Disconnect> listener)
    {
        getMessage(new Disconnect(), listener);
    }

    /**
     * 获取钱账授权链接
     */
    public void getAuthUrl(ConnectorListener<GetAuthUrl> listener)
    {
        getMessage(new GetAuthUrl(), listener);
    }

    /**
     * 获取用户关于钱账的信息
     */
    public void getUserQbInfo(ConnectorListener<GetUserQbInfo> listener)
    {
        getMessage(new GetUserQbInfo(), listener);
    }

    public void sendBillByQb(List<Long> invoiceIdList, ConnectorListener<SendBillByQb> listener)
    {
        // All listed invoice ids go out in a single request.
        getMessage(new SendBillByQb(invoiceIdList), listener);
    }

    public void syncData(ConnectorListener<SyncData> listener)
    {
        getMessage(new SyncData(), listener);
    }
}
