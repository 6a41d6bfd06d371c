package com.ralnoro.ddcf.analytics.services.command.ReportingProject;

import com.ralnoro.ddcf.analytics.common.PAMSpringBeanLocator;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMExceptionCode;
import com.ralnoro.ddcf.analytics.model.dto.rp.ReportingProjectStageDTO;

import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.springframework.transaction.annotation.Isolation;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;

/**
 * This class makes a call to UpdateProjectDefinitionStatus to save the status in database
 */
public class ReportingProjectDefinitionHelperImpl implements ReportingProjectDefinitionHelper {

	// Held from the status check until the surrounding transaction has completed.
	private final ReentrantLock statusCheckLock = new ReentrantLock();

	/**
	 * Checks that the reporting project is not already running and marks it as running.
	 * This has to be run in new transaction and save status in saperate database connection.
	 * If the transaction is saved while the task is running, it allows others to see it as running. 
	 * @param reportingProjectDefinitionId
	 * @param forecastId
	 * @param forecastName
	 * @param username
	 * @throws PAMException if the reporting project is already running
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW, isolation = Isolation.READ_COMMITTED, rollbackFor = Exception.class)
	public synchronized void checkReportingProjectDefinitionStatus(String reportingProjectDefinitionId, Integer forecastId, String forecastName, String username) throws PAMException {
		// The check and the RUNNING write must stay in this one method so no other caller on this
		// instance can slip in between. synchronized covers only callers in this JVM that share
		// this instance. REQUIRES_NEW commits RUNNING when the method returns, so other
		// connections reading under READ_COMMITTED see it before the stage finishes.
		// statusCheckLock stays held until that commit or rollback has completed.
		statusCheckLock.lock();
		try {
			TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
				public void suspend() {
				}
				public void resume() {
				}
				public void flush() {
				}
				public void beforeCommit(boolean readOnly) {
				}
				public void beforeCompletion() {
				}
				public void afterCommit() {
				}
				public void afterCompletion(int status) {
					statusCheckLock.unlock();
				}
			});
		} catch (RuntimeException e) {
			statusCheckLock.unlock();
			throw e;
		}
		String reportingProjectDefinitionStatus = PAMSpringBeanLocator.getReportingProjectDefinitionDAO().findReportingProjectDefinitionStatus(reportingProjectDefinitionId);
		
		// A null status counts as not running, so a definition with no stored status can be
		// started.
		if (reportingProjectDefinitionStatus != null && reportingProjectDefinitionStatus.equals("RUNNING")) {
			// Nothing has been written yet when this throws, so rolling back the new transaction
			// leaves the stored status unchanged.
			throw new PAMException(PAMExceptionCode.PAMEXCEPTION_REPT_PRJ_STAGE_RUNNING_TXT);
		} 
		
		updateReportingProjectDefinitionStatus(reportingProjectDefinitionId, forecastId, forecastName, username);
	}

	/**
	 * Sets the status of reporting project while running a stage.
	 * @param reportingProjectDefinitionId
	 * @param forecastId
	 * @param forecastName
	 * @param username
	 */
	private void updateReportingProjectDefinitionStatus(String reportingProjectDefinitionId, Integer forecastId, String forecastName, String username) {
		// Forecast info is written only when both the id and a non-empty name are given. Otherwise
		// only the status and user are set.
		if (forecastId != null && forecastName != null && !forecastName.isEmpty()) {
			PAMSpringBeanLocator.getReportingProjectDefinitionDAO().updateProjectDefinitionStatusAndForecastInfo(reportingProjectDefinitionId,
							"RUNNING",
							forecastId, forecastName, username);
		} else {
		PAMSpringBeanLocator.getReportingProjectDefinitionDAO().updateProjectDefinitionStatus(reportingProjectDefinitionId,
				"RUNNING", username);
		}
	}

	
	/**
	 * Updates the project status by running UpdateProjectDefinitionStatus.
	 * This has to be run in new transaction and save status in saperate database connection.
	 * @param reportingProjectDefinitionId
	 * @throws PAMException 
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW, isolation = Isolation.READ_COMMITTED, rollbackFor = Exception.class)
	public synchronized void updateReportingProjectStatus(String reportingProjectDefinitionId) throws PAMException {
		try {
			UpdateProjectDefinitionStatus updateProjectStatus = new UpdateProjectDefinitionStatus(reportingProjectDefinitionId);
			updateProjectStatus.execute();
		}  catch (Exception e) {
			PAMException.validateAndThrowPAMException(e, PAMExceptionCode.PAMEXCEPTION_SAVE_REPT_PRJ_STATUS_TXT);
		}
	}
	
	/**
	 * Updates a single ReportingProjectStage first and then updates the project status depending on latest stage status
	 * This has to be run in new transaction and save status in saperate database connection.
	 * @param stage
	 * @throws PAMException 
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW, isolation = Isolation.READ_COMMITTED, rollbackFor = Exception.class)
	public void updateReportingProjectStatus(ReportingProjectStageDTO stage) throws PAMException {
		try {
			// The stage row is written before the project status is recomputed, because the
			// project status is derived from the latest stage status. Reversing the order would
			// derive it from the old stage value.
			UpdateReportingProjectStage updateStage = new UpdateReportingProjectStage(stage, false);
			updateStage.execute();
			UpdateProjectDefinitionStatus updateProjectStatus = new UpdateProjectDefinitionStatus(stage.getReportingProjectDefintionId());
			updateProjectStatus.execute();
		}  catch (Exception e) {
			PAMException.validateAndThrowPAMException(e, PAMExceptionCode.PAMEXCEPTION_SAVE_REPT_PRJ_STATUS_TXT);
		}
	}
	
	/**
	 * Resets the completed stages starting from the given order so that they need to be rerun
	 * This has to be run in new transaction and save status in saperate database connection.
	 * @param reportingProjectDefinitionId
	 * @param fromPamOrder
	 * @throws PAMException 
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW, isolation = Isolation.READ_COMMITTED, rollbackFor = Exception.class)
	public void resetDependentStages(String reportingProjectDefinitionId, int fromPamOrder) throws PAMException {
		try {
			//fetch stages that have been completed starting from the current stage
			FetchReportingProjectCompletedStageMetadata fetchCompletedStageMetadata = new FetchReportingProjectCompletedStageMetadata(reportingProjectDefinitionId);
			fetchCompletedStageMetadata.setFromOrder(fromPamOrder);
			fetchCompletedStageMetadata.execute();
			List<ReportingProjectStageDTO> stages = fetchCompletedStageMetadata.getReportingProjectStageDTOList();

			// An empty result writes nothing. Every stage that is returned is reset and saved one
			// by one inside this same transaction.
			if (stages.size() > 0) {
				for (ReportingProjectStageDTO stage : stages) {
					stage.setStageStatusCode("NOT_STARTED");
					// The modification time is set to now, while the report time and prompt are
					// cleared. This makes each stage look as if it has never produced output.
					stage.setStageModifiedDateTime(new Date());
					stage.setStageReportModifiedDateTime(null);
					stage.setPromptId(null);
					if (stage.getRunCommandId() == null) {
						stage.setRunCmdStageIdExists(false);
					} else {
						stage.setRunCmdStageIdExists(true); //an existing runCommandId is marked invalid instead of being cleared
						stage.setRunCommandId("INVALID");
					}
					
					UpdateReportingProjectStage updateStage = new UpdateReportingProjectStage(stage, true);
					updateStage.execute();
				}
			}

		}  catch (Exception e) {
			PAMException.validateAndThrowPAMException(e, PAMExceptionCode.PAMEXCEPTION_SAVE_REPT_PRJ_STATUS_TXT);
		}
	}
	
	/**
	 * Does nothing.
	 * @param reportingProjectDefinitionId
	 * @param dataSelectionId
	 * @throws PAMException
	 */
	@Override
	@Transactional(readOnly = false, propagation = Propagation.REQUIRES_NEW, isolation = Isolation.READ_COMMITTED, rollbackFor = Exception.class)
	public void createDataSelectionLinkedInfo(String reportingProjectDefinitionId, String dataSelectionId) throws PAMException {
	}

}
