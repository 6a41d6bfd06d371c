/*
 * Stand-in (plain) for the job-execution service of the analytics server, in memory. It runs no code
 * and no stored process: it records what each task was given in the task's log (readable through
 * getSASLogSegment) and answers the task's output parameters: the value configured in outputValues
 * for that name (the success values the callers test for), else the value the caller set, else "";
 * plus SYSCC, SYSRC and SYSERR "0". Tasks run in the order they were added; a job is kept until it
 * is released. SCHEDULED jobs given to submitJob are only kept, not run.
 * A stored process given the prompts WEBDAV_URL, projectID, resultPackage and resultHTML writes, as the
 * real one writes its report package there, a page listing its prompt values to the content server
 * stand-in's directory (contentDirectory): <contentDirectory><path of WEBDAV_URL>/<projectID>/<resultPackage>/<resultHTML>.
 */
package com.ralnoro.svcs.jobexecution.client.impl;

import com.ralnoro.prompts.PromptValueNotFoundException;
import com.ralnoro.prompts.PromptValues;
import com.ralnoro.prompts.PromptValuesInterface;
import com.ralnoro.prompts.definitions.PromptDefinitionInterface;
import com.ralnoro.prompts.groups.PromptGroup;
import com.ralnoro.svcs.jobexecution.client.ExecutionState;
import com.ralnoro.svcs.jobexecution.client.JobDefinitionServiceInterface;
import com.ralnoro.svcs.jobexecution.client.JobException;
import com.ralnoro.svcs.jobexecution.client.JobExecutionServiceInterface;
import com.ralnoro.svcs.jobexecution.client.JobExecutionType;
import com.ralnoro.svcs.jobexecution.client.JobInterface;
import com.ralnoro.svcs.jobexecution.client.JobResults;
import com.ralnoro.svcs.jobexecution.client.JobRetrievalServiceInterface;
import com.ralnoro.svcs.jobexecution.client.JobStatus;
import com.ralnoro.svcs.jobexecution.client.JobSubmissionException;
import com.ralnoro.svcs.jobexecution.client.StoredProcessTaskInterface;
import com.ralnoro.svcs.jobexecution.client.TaskInterface;
import com.ralnoro.svcs.jobexecution.client.TaskResults;
import com.ralnoro.svcs.jobexecution.client.TaskStatus;
import com.ralnoro.svcs.jobexecution.client.TaskType;
import com.ralnoro.svcs.saslog.client.types.LineTypeEnum;
import com.ralnoro.svcs.saslog.client.types.LogLineItem;
import com.ralnoro.svcs.saslog.client.types.LogLineItemList;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

public class LocalJobExecutionService
        implements JobExecutionServiceInterface, JobRetrievalServiceInterface, JobDefinitionServiceInterface {

    private static final Logger LOG = Logger.getLogger(LocalJobExecutionService.class);
    private static final String[] COMPLETION_CODES = { "SYSCC", "SYSRC", "SYSERR" };

    private static class Run {
        String id;
        JobInterface job;
        Date submitted, queued, started, completed;
        final List<TaskStatus> status = new ArrayList<TaskStatus>();
        final Map<String, TaskResults> results = new HashMap<String, TaskResults>();
        final Map<String, List<LogLineItem>> logs = new HashMap<String, List<LogLineItem>>();
    }

    private final Map<String, Run> jobs = new ConcurrentHashMap<String, Run>();
    private final Map<String, JobInterface> definitions = new ConcurrentHashMap<String, JobInterface>();
    private final AtomicLong sequence = new AtomicLong();
    private Map<String, String> outputValues = new HashMap<String, String>();
    private String contentDirectory;

    /** The answer for output parameters of these names. */
    public void setOutputValues(Map<String, String> outputValues) {
        this.outputValues = outputValues;
    }

    /** The local directory of the content server stand-in, where stored processes write their reports. */
    public void setContentDirectory(String contentDirectory) {
        this.contentDirectory = contentDirectory;
    }

    public JobInterface newJob() {
        return new Job();
    }

    public TaskInterface newTask(TaskType type) {
        return type == TaskType.SAS_CODE ? new SASTask() : new StoredProcessTask();
    }

    public StoredProcessTaskInterface newTaskFromStoredProcessDefinition(String storedProcessPath) {
        StoredProcessTask task = new StoredProcessTask();
        task.setName(storedProcessPath.substring(storedProcessPath.lastIndexOf('/') + 1));
        task.setStoredProcessPath(storedProcessPath);
        task.setPromptValues(new PromptValues(new PromptGroup(task.getName())));
        return task;
    }

    public String submitJobAndWait(JobInterface job) throws JobSubmissionException {
        return submit(job, true);
    }

    public String submitJob(JobInterface job) throws JobSubmissionException {
        return submit(job, job.getExecutionType() != JobExecutionType.SCHEDULED);
    }

    public JobStatus getJobStatus(String jobId) throws JobException {
        Run run = find(jobId);
        return new JobStatus(run.id, run.submitted, run.queued, run.started, run.completed, run.status);
    }

    public JobResults getJobResults(String jobId) throws JobException {
        return new JobResults(find(jobId).results);
    }

    public LogLineItemList getSASLogSegment(String jobId, String taskName, int start, int count) throws JobException {
        List<LogLineItem> log = find(jobId).logs.get(taskName);
        if (log == null) {
            throw new JobException("Job " + jobId + " has no task " + taskName);
        }
        int from = Math.min(Math.max(start - 1, 0), log.size());
        return new LogLineItemList(new ArrayList<LogLineItem>(log.subList(from, Math.min(from + count, log.size()))));
    }

    public void releaseJob(String jobId) throws JobException {
        if (jobs.remove(jobId) == null) {
            throw new JobException("No job " + jobId);
        }
    }

    public void addJob(JobInterface job, String folderPath) {
        definitions.put(folderPath + "/" + job.getName(), job);
    }

    public void removeJob(String jobPath) {
        definitions.remove(jobPath);
    }

    private Run find(String jobId) throws JobException {
        Run run = jobId == null ? null : jobs.get(jobId);
        if (run == null) {
            throw new JobException("No job " + jobId);
        }
        return run;
    }

    private String submit(JobInterface job, boolean execute) {
        Run run = new Run();
        run.id = "JOB" + sequence.incrementAndGet();
        run.job = job;
        run.submitted = new Date();
        run.queued = run.submitted;
        if (execute) {
            run.started = new Date();
            for (TaskInterface task : job.getTasks()) {
                runTask(run, (Task) task);
            }
            run.completed = new Date();
        } else {
            for (int i = 0; i < job.getTasks().size(); i++) {
                run.status.add(new TaskStatus(ExecutionState.PENDING, null));
            }
        }
        jobs.put(run.id, run);
        LOG.info("Job " + job.getName() + " (" + run.id + ") " + (execute ? "ran" : "kept for its schedule") + " in the job-execution stand-in");
        return run.id;
    }

    /** The report page of a stored process (see above), or null when it has no place for one. */
    private String writeReport(StoredProcessTask task) {
        PromptValuesInterface values = task.getPromptValues();
        String[] names = { "WEBDAV_URL", "projectID", "resultPackage", "resultHTML" };
        String[] place = new String[names.length];
        try {
            for (int i = 0; i < names.length; i++) {
                place[i] = values == null ? null : values.getPromptValueAsString(values.getPromptDefinition(names[i], true));
            }
        } catch (PromptValueNotFoundException e) {
            return null;
        }
        if (contentDirectory == null || place[0] == null) {
            return null;
        }
        StringBuilder page = new StringBuilder("<html><body><h1>").append(task.getName()).append("</h1><table>\n");
        for (PromptDefinitionInterface definition : ((PromptValues) values).getPromptGroup().getPromptDefinitions()) {
            String name = definition.getPromptName();
            if (!name.startsWith("WEBDAV_")) {
                Object value;
                try {
                    value = values.getPromptValueAsString(definition);
                } catch (PromptValueNotFoundException e) {
                    value = "";
                }
                page.append("<tr><td>").append(name).append("</td><td>").append(value).append("</td></tr>\n");
            }
        }
        page.append("</table></body></html>\n");
        try {
            File file = new File(contentDirectory + new URL(place[0]).getPath(), place[1] + "/" + place[2] + "/" + place[3]);
            FileUtils.writeStringToFile(file, page.toString(), "UTF-8");
            return file.getPath();
        } catch (IOException e) {
            throw new IllegalStateException("The stored process " + task.getStoredProcessPath() + " cannot write its report", e);
        }
    }

    private void runTask(Run run, Task task) {
        List<String> notes = new ArrayList<String>();
        List<String> source = new ArrayList<String>();
        Authentication user = SecurityContextHolder.getContext().getAuthentication();
        notes.add("Job " + run.job.getName() + " (" + run.id + "), task " + task.getName() + ", submitted by "
                + (user == null ? "nobody" : user.getName()) + ".");
        if (task instanceof SASTask) {
            notes.add("Code of the task (" + ((SASTask) task).getSASCode().size() + " lines):");
            source.addAll(((SASTask) task).getSASCode());
            if (((SASTask) task).isRunAsClientIdentityOnServer()) {
                notes.add("The code runs as the client's identity.");
            }
        } else {
            StoredProcessTask stp = (StoredProcessTask) task;
            notes.add("Stored process " + stp.getStoredProcessPath() + ".");
            PromptValuesInterface values = stp.getPromptValues();
            if (values instanceof PromptValues) {
                StringBuilder names = new StringBuilder();
                for (PromptDefinitionInterface definition : ((PromptValues) values).getPromptGroup().getPromptDefinitions()) {
                    names.append(names.length() == 0 ? "" : ", ").append(definition.getPromptName());
                }
                notes.add("Prompts: " + names + ".");
            }
            String report = writeReport(stp);
            if (report != null) {
                notes.add("Report written to " + report + ".");
            }
        }
        for (Map.Entry<String, String> control : task.getControls().entrySet()) {
            notes.add("Control " + control.getKey() + "=" + control.getValue() + ".");
        }
        for (Map.Entry<String, Object> parameter : task.getParameters().entrySet()) {
            notes.add("Parameter " + parameter.getKey() + "=" + parameter.getValue() + ".");
        }
        Map<String, String> outputs = new LinkedHashMap<String, String>();
        for (String name : task.getOutputParameters()) {
            Object given = task.getParameters().get(name);
            String value = outputValues.containsKey(name) ? outputValues.get(name) : given instanceof String ? (String) given : "";
            outputs.put(name, value);
            notes.add("Output parameter " + name + "=" + value + ".");
        }
        for (String code : COMPLETION_CODES) {
            outputs.put(code, "0");
        }
        notes.add("Task " + task.getName() + " completed.");

        List<LogLineItem> log = new ArrayList<LogLineItem>();
        if (task.getReadSASLogListingFromServer().isReadLog()) {
            log.add(new LogLineItem(1, "NOTE: " + notes.get(0), LineTypeEnum.NOTE));
            log.add(new LogLineItem(2, "NOTE: " + notes.get(1), LineTypeEnum.NOTE));
            for (String line : source) {
                log.add(new LogLineItem(log.size() + 1, line, LineTypeEnum.SOURCE));
            }
            for (String note : notes.subList(2, notes.size())) {
                log.add(new LogLineItem(log.size() + 1, "NOTE: " + note, LineTypeEnum.NOTE));
            }
        }
        run.logs.put(task.getName(), log);
        run.results.put(task.getName(), new TaskResults(outputs));
        run.status.add(new TaskStatus(ExecutionState.COMPLETED, null));
    }
}
