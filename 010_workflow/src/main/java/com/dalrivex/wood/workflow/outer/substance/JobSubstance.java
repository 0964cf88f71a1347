/*
 * Lets callers inspect and manage the engine's jobs through its management service: list a page of
 * jobs, count them, read a failed job's stack trace, and delete, execute or reset retries for one
 * job by id. Listed jobs are copied field by field into WorkflowJob objects, so callers get the
 * workflow's own model rather than engine Job instances.
 */
package com.dalrivex.wood.workflow.outer.substance;

import com.dalrivex.wood.workflow.common.service.ActivitiAll7Service;
import com.dalrivex.wood.workflow.core.model.activiti.WorkflowJob;
import com.dalrivex.wood.workflow.facade.outer.JobFacade;

import java.util.ArrayList;
import java.util.List;

import org.activiti.engine.runtime.Job;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service("jobSubstance")
public class JobSubstance implements JobFacade {
	@Autowired
	private ActivitiAll7Service activitiAll7Service;

	/**
	 * start is the first-result offset and limit the maximum rows, e.g. start 20 and limit 10 give
	 * the 21st to 30th jobs in query order.
	 */
	public List<WorkflowJob> getJobs(int start, int limit) {
		List<Job> jobs = activitiAll7Service.getManagementService().createJobQuery().listPage(start, limit);
		List<WorkflowJob> workflowJobs = new ArrayList<WorkflowJob>();
		// Only the eight fields set below are copied; any other Job properties are dropped.
		for (Job job : jobs) {
			WorkflowJob workflowJob = new WorkflowJob();
			workflowJob.setId(job.getId());
			workflowJob.setDuedate(job.getDuedate());
			workflowJob.setExceptionMessage(job.getExceptionMessage());
			workflowJob.setExecutionId(job.getExecutionId());
			workflowJob.setProcessDefinitionId(job.getProcessDefinitionId());
			workflowJob.setProcessInstanceId(job.getProcessInstanceId());
			workflowJob.setRetries(job.getRetries());
			workflowJob.setTenantId(job.getTenantId());
			workflowJobs.add(workflowJob);
		}
		return workflowJobs;
	}

	public String getJobExceptionStacktrace(String jobId) {
		return activitiAll7Service.getManagementService().getJobExceptionStacktrace(jobId);
	}

	public int countJobs() {
		// Counts all jobs with no filter; intValue keeps only the low 32 bits, so a count above
		// Integer.MAX_VALUE would wrap.
		Long count = activitiAll7Service.getManagementService().createJobQuery().count();
		return count.intValue();
	}

	public void deleteJob(String jobId) {
		activitiAll7Service.getManagementService().deleteJob(jobId);
	}

	public void executeJob(String jobId) {
		activitiAll7Service.getManagementService().executeJob(jobId);
	}

	/**
	 * Replaces the job's retry count with the given value, for example to let a job whose retries
	 * ran out be picked up again.
	 */
	public void setJobRetries(String jobId, int retries) {
		activitiAll7Service.getManagementService().setJobRetries(jobId, retries);
	}
}
