/*
 * Converts consensus plans between the UI value objects and the persistence entities, in both
 * directions. Nested forecast plans, child plans and hierarchies are each mapped by an anonymous
 * EntityVoConverter whose newObject supplies the target instance. The mapping produces sets on the
 * entity side and lists on the value-object side. The value-object-to-entity path stamps the
 * creation time and the logged-in user taken from ThreadLocalUtil. The entity-to-value-object path
 * carries the stored id, creator and timestamp back out, and the list overload hands each element
 * to the single-plan overload.
 */
package com.ralnoro.ddcf.service.impl;

import com.ralnoro.ddcf.entity.ConsensusChildForecastPlan;
import com.ralnoro.ddcf.entity.ConsensusForecastPlan;
import com.ralnoro.ddcf.entity.ConsensusPlan;
import com.ralnoro.ddcf.entity.ConsensusPlanHierarchy;
import com.ralnoro.ddcf.uimodel.ConsensusChildForecastPlanVO;
import com.ralnoro.ddcf.uimodel.ConsensusForecastPlanVO;
import com.ralnoro.ddcf.uimodel.ConsensusPlanHierarchyVO;
import com.ralnoro.ddcf.uimodel.ConsensusPlanVO;
import com.ralnoro.ddcf.uimodel.ConsensusTimeSettingsSaveVO;
import com.ralnoro.ddcf.util.EntityVoConverter;
import com.ralnoro.ddcf.util.ThreadLocalUtil;
import com.ralnoro.mfg.commons.client.db.dao.DataValidator;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

public class ConsensusPlanEntityVoConverterUtil {
	private Logger logger = Logger.getLogger(ConsensusPlanEntityVoConverterUtil.class);

	/**
	 * Builds a fresh entity. The value object's id is not copied, and the creation metadata comes
	 * from the current clock and thread rather than from the value object.
	 */
	public ConsensusPlan convertVoToEntity(ConsensusPlanVO consensusPlanVO) {
		ConsensusPlan consensusPlan = new ConsensusPlan();

		consensusPlan.setName(consensusPlanVO.getName());
		consensusPlan.setDescription(consensusPlanVO.getDescription());
		consensusPlan.setParentForecastPlan(new EntityVoConverter<ConsensusForecastPlanVO, ConsensusForecastPlan>() {
			public ConsensusForecastPlan newObject() {
				return new ConsensusForecastPlan();
			}
		}.convert(consensusPlanVO.getParentForecastPlan()));

		Set<ConsensusChildForecastPlan> consensusChildForecastPlans = new EntityVoConverter<ConsensusChildForecastPlanVO, ConsensusChildForecastPlan>() {
			public ConsensusChildForecastPlan newObject() {
				return new ConsensusChildForecastPlan();
			}
		}.convertToSet(consensusPlanVO.getPlansToBeIncluded());

		consensusPlan.setPlansToBeIncluded(consensusChildForecastPlans);
		Set<ConsensusPlanHierarchy> consensusPlanHierarchies = new EntityVoConverter<ConsensusPlanHierarchyVO, ConsensusPlanHierarchy>() {
			public ConsensusPlanHierarchy newObject() {
				return new ConsensusPlanHierarchy();
			}
		}.convertToSet(consensusPlanVO.getConsensusPlanHierarchyVOs());
		consensusPlan.setConsensusPlanHierarchies(consensusPlanHierarchies);
		consensusPlan.setCreatedTimestamp(new Timestamp(System.currentTimeMillis()));
		consensusPlan.setCreatedBy(getLoggedInUserName());

		consensusPlan.setRetainLastCal(consensusPlanVO.getRetainLastCal());
		consensusPlan.setKeepFormsAlwaysInOpenState(consensusPlanVO.getKeepFormsAlwaysInOpenState());

		consensusPlan.setTimeSettingsInd(consensusPlanVO.getTimeSettingsInd());
		// Checking for null first keeps the comparison with 1 from unboxing a null indicator. The
		// time settings object is read only when the indicator is 1. For any other value,
		// including null, both period counts are cleared even if the value object carries time
		// settings.
		if ((consensusPlanVO.getTimeSettingsInd() != null) && consensusPlanVO.getTimeSettingsInd() == 1) {
			consensusPlan.setFuturePeriodsToInclude(consensusPlanVO.getConsensusTimeSettingsVO()
					.getFuturePeriodsToInclude());
			consensusPlan
					.setPastPeriodsToInclude(consensusPlanVO.getConsensusTimeSettingsVO().getPastPeriodsToInclude());
		} else {
			consensusPlan.setFuturePeriodsToInclude(null);
			consensusPlan.setPastPeriodsToInclude(null);
		}
		consensusPlan.setStatus(consensusPlanVO.getStatus());
		return consensusPlan;
	}

	/**
	 * DataValidator rejects a null list. An empty list yields an empty result, and the output
	 * order follows the input order.
	 */
	public List<ConsensusPlanVO> convertEntityToVO(List<ConsensusPlan> consensusPlans) {
		DataValidator.validateNonNull(consensusPlans);
		List<ConsensusPlanVO> consensusPlanVOs = new ArrayList<ConsensusPlanVO>();
		for (ConsensusPlan consensusPlan : consensusPlans) {
			ConsensusPlanVO consensusPlanVO = convertEntityToVO(consensusPlan);
			consensusPlanVOs.add(consensusPlanVO);
		}
		return consensusPlanVOs;
	}

	/**
	 * Unlike the reverse conversion, this always attaches a time settings object, holding whatever
	 * period counts the entity stores, whatever the indicator says.
	 */
	public ConsensusPlanVO convertEntityToVO(ConsensusPlan consensusPlan) {
		ConsensusPlanVO consensusPlanVO = new ConsensusPlanVO();
		consensusPlanVO.setId(consensusPlan.getId());
		consensusPlanVO.setName(consensusPlan.getName());
		consensusPlanVO.setDescription(consensusPlan.getDescription());
		consensusPlanVO.setParentForecastPlan(new EntityVoConverter<ConsensusForecastPlan, ConsensusForecastPlanVO>() {
			public ConsensusForecastPlanVO newObject() {
				return new ConsensusForecastPlanVO();
			}
		}.convert(consensusPlan.getParentForecastPlan()));

		consensusPlanVO.setKeepFormsAlwaysInOpenState(consensusPlan.getKeepFormsAlwaysInOpenState());
		// The created timestamp must be non-null here. Timestamp.toString renders it in the
		// yyyy-mm-dd hh:mm:ss.fffffffff form.
		consensusPlanVO.setCreatedDate(consensusPlan.getCreatedTimestamp().toString());
		consensusPlanVO.setCreatedBy(consensusPlan.getCreatedBy());
		consensusPlanVO.setRetainLastCal(consensusPlan.getRetainLastCal());
		consensusPlanVO.setTimeSettingsInd(consensusPlan.getTimeSettingsInd());

		List<ConsensusChildForecastPlanVO> consensusChildForecastPlanVOs = new EntityVoConverter<ConsensusChildForecastPlan, ConsensusChildForecastPlanVO>() {
			public ConsensusChildForecastPlanVO newObject() {
				return new ConsensusChildForecastPlanVO();
			}
		}.convertToList(consensusPlan.getPlansToBeIncluded());
		consensusPlanVO.setPlansToBeIncluded(consensusChildForecastPlanVOs);
		List<ConsensusPlanHierarchyVO> consensusPlanHierarchyVOs = new EntityVoConverter<ConsensusPlanHierarchy, ConsensusPlanHierarchyVO>() {
			public ConsensusPlanHierarchyVO newObject() {
				return new ConsensusPlanHierarchyVO();
			}
		}.convertToList(consensusPlan.getConsensusPlanHierarchies());
		consensusPlanVO.setConsensusPlanHierarchyVOs(consensusPlanHierarchyVOs);
		ConsensusTimeSettingsSaveVO consensusTimeSettingsSaveVO = new ConsensusTimeSettingsSaveVO();
		consensusTimeSettingsSaveVO.setFuturePeriodsToInclude(consensusPlan.getFuturePeriodsToInclude());
		consensusTimeSettingsSaveVO.setPastPeriodsToInclude(consensusPlan.getPastPeriodsToInclude());
		consensusPlanVO.setConsensusTimeSettingsVO(consensusTimeSettingsSaveVO);
		consensusPlanVO.setStatus(consensusPlan.getStatus());
		return consensusPlanVO;
	}

	/**
	 * Any exception from the thread-local lookup is caught. Its stack frames are logged one per
	 * line and the initial value is returned, so the conversion does not fail when the user cannot
	 * be read.
	 */
	private String getLoggedInUserName() {
		String userName = "";
		try {
			userName = ThreadLocalUtil.getLoggedInUser().getName();
		} catch (Exception e) {
			for (StackTraceElement stackTraceElement : e.getStackTrace()) {
				logger.error(stackTraceElement.toString());
			}
		}
		return userName;
	}

}
