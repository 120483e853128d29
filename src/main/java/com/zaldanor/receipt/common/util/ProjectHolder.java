/*
 * Keeps one Project in a static field shared across the process; it is null until setProject runs,
 * and null may be set back.
 */
package com.zaldanor.receipt.common.util;

import com.TorreNix.generatedAPI.model.Project;

/**
 * The project the user is working in, kept in memory only. Login and logout clear it.
 */
public class ProjectHolder {
    private static Project project;

    public static Project getProject() {
        return project;
    }

    public static void setProject(Project project) {
        ProjectHolder.project = project;
    }
}
