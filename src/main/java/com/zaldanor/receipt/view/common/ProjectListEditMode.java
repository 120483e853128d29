/*
 * Two static methods taking a project interaction and an editing flag; both bodies are empty, so
 * calls have no effect.
 */
package com.zaldanor.receipt.view.common;

public abstract class ProjectListEditMode {
    public static void setEditable(ProjectListFragment.ProjectInteraction projectInteraction, boolean folderIsEditting) {

    }

    public static void clearEditable(ProjectListFragment.ProjectInteraction projectInteraction, boolean folderIsEditting) {
    }
}
