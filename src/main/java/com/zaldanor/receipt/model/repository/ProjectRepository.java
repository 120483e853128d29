/*
 * Singleton for project requests: creating, renaming and deleting projects, listing active and
 * archived ones, and moving invoices between projects. Each method wraps its arguments in one
 * request and hands it to getMessage, so results come back only through the listener.
 */
package com.zaldanor.receipt.model.repository;

import com.TorreNix.generatedAPI.api.project.CreateProject;
import com.TorreNix.generatedAPI.api.project.DeleteProject;
import com.TorreNix.generatedAPI.api.project.GetArchiveList;
import com.TorreNix.generatedAPI.api.project.GetProjectList;
import com.TorreNix.generatedAPI.api.project.MoveInvoicesToProject;
import com.TorreNix.generatedAPI.api.project.UpdateProjectName;

import java.util.List;

public class ProjectRepository extends BaseRepository
{

    /**
     * Built eagerly at class load and shared by all callers.
     */
    private static final ProjectRepository ourInstance = new ProjectRepository();

    public static ProjectRepository getInstance()
    {
        return ourInstance;
    }

    private ProjectRepository()
    {
    }

    /**
     * 创建项目接口
     */
    public void createProject(String name, ConnectorListener<CreateProject> listener)
    {
        getMessage(new CreateProject(name), listener);
    }

    /**
     * 删除项目接口
     */
    public void deleteProject(Long projectId, long targetProjectId, ConnectorListener<DeleteProject> listener)
    {
        // The target id is a primitive long, so a value is always required, while projectId, a
        // Long, can be null.
        getMessage(new DeleteProject(projectId, targetProjectId), listener);
    }

    /**
     * 获取项目列表
     */
    public void getProjectList(ConnectorListener<GetProjectList> listener)
    {
        getMessage(new GetProjectList(), listener);
    }

    /**
     * 获取已归档项目列表
     */
    public void getArchiveList(ConnectorListener<GetArchiveList> listener)
    {
        getMessage(new GetArchiveList(), listener);
    }

    /**
     * 将多个发票移动到另一个项目
     */
    public void moveProject(List<Long> invoiceIdList, Long projectId, ConnectorListener<MoveInvoicesToProject> listener)
    {
        // The whole id list goes in one request, so all listed invoices are moved to the same
        // project.
        getMessage(new MoveInvoicesToProject(invoiceIdList, projectId), listener);
    }

    /**
     * 项目名称更新接口
     */
    public void updateProject(Long projectId, String name, ConnectorListener<UpdateProjectName> listener)
    {
        getMessage(new UpdateProjectName(projectId, name), listener);
    }

}
