/*
 * Builds the authenticated POST request that moves a list of invoices into a project and reads an
 * is_success flag back. getParams requires both the invoice id list and the project id.
 * parseResponse requires is_success, stores it and stamps parsedAt.
 */
package com.TorreNix.generatedAPI.api.project;

import com.TorreNix.generatedAPI.base.ApiException;
import com.TorreNix.generatedAPI.base.ApiRequest;
import com.TorreNix.generatedAPI.base.ApiRequest2;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class MoveInvoicesToProject extends ApiRequest implements ApiRequest2, Serializable {
    @Override
    public void parseResponse(final JSONObject node) throws Exception {
        if (!node.has("is_success"))
            throw new ApiException("isSuccess is missing in api MoveInvoicesToProject");
        this.isSuccess = readBoolean(node, "is_success");
        parsedAt = new Date();
    }
    protected List<Long> invoiceIdList;
    protected Long projectId;
    /**
     * The list is kept by reference, so changes the caller makes to it before getParams runs show
     * up in what is sent.
     */
    public MoveInvoicesToProject(final List<Long> invoiceIdList, final Long projectId) {
        this.invoiceIdList = invoiceIdList;
        this.projectId = projectId;
    }
    @Override
    public Map<String, Object> getParams() {
        final Map<String, Object> map = new HashMap<>();
        if (invoiceIdList == null)
            throw new ApiException("invoiceIdList is null in " + endpointPath());
        map.put("invoice_id_list", invoiceIdList);
        if (projectId == null)
            throw new ApiException("projectId is null in " + endpointPath());
        map.put("project_id", projectId);
        return map;
    }
    @Override
    public Map<String, File> getFiles() {
        return new HashMap<>();
    }

    @Override
    public String getPath() {
        return endpointPath();
    }
    public static String endpointPath() {
        return "v3/project/move_invoices_to_project";
    }
    protected Boolean isSuccess;


    @Override
    public boolean requiresAuth() {return true;}
    @Override
    public String[] getHttpMethods() {
        return new String[]{"post"};
    }

    @Override
    public boolean equals(Object other) {
        if (other == null || !(other instanceof MoveInvoicesToProject)){
            return false;
        }
        MoveInvoicesToProject o = (MoveInvoicesToProject) other;
        if ((this.invoiceIdList != null || o.invoiceIdList != null) && (this.invoiceIdList == null || !this.invoiceIdList.equals(o.invoiceIdList)))
            return false;
        if ((this.projectId != null || o.projectId != null) && (this.projectId == null || !this.projectId.equals(o.projectId)))
            return false;
        if ((this.isSuccess != null || o.isSuccess != null) && (this.isSuccess == null || !this.isSuccess.equals(o.isSuccess)))
            return false;
        return true;
    }
}
