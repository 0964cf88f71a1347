package com.dalrivex.wood.workflow.facade.outer;

import com.dalrivex.wood.workflow.core.model.activiti.WorkflowJob;

import java.util.List;

/**
 * Jobs are always addressed by jobId. getJobs pages by firstResult and maxResults, and countJobs
 * gives the total used to size those pages.
 */
public interface JobFacade {

	/**
	 * 根据分页查询JOB
	 * 
	 * @param firstResult
	 * @param maxResults
	 * @return
	 */
	List<WorkflowJob> getJobs(int firstResult, int maxResults);

	/**
	 * 获取jobId的异常栈跟踪信息
	 * 
	 * @param jobId
	 * @return
	 */
	String getJobExceptionStacktrace(String jobId);

	/**
	 * 获取job的总数目
	 * 
	 * @return
	 */
	int countJobs();

	/**
	 * 根据指定的job ID删除对应的JOB对象
	 * 
	 * @param jobId
	 */
	void deleteJob(String jobId);

	/**
	 * 根据指定的job ID重新执行这个job
	 * 
	 * @param jobId
	 */
	void executeJob(String jobId);
	
	/**
	 * 根据指定的jobID重新设置作业重试次数
	 * @param jobId
	 * @param retries
	 */
	void setJobRetries(String jobId, int retries);
	
}
