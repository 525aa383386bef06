package com.quaralia.frame.core.task;

/** ResultTask的结果 */
public class TaskResult {
}
