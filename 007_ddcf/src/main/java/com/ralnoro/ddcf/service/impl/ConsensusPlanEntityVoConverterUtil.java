/*
 * Translates consensus plans between persistence entities and UI value objects in both directions.
 * Each nested part (parent forecast plan, included child plans, plan hierarchies) goes through an
 * anonymous EntityVoConverter whose newObject supplies the empty target instance, and whose
 * convert, convertToSet or convertToList call does the copying. The VO-to-entity direction also
 * stamps the creation time and the logged-in user. The list overload of convertEntityToVO maps
 * each element through the single-plan overload.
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

public class ConsensusPlanEntityVoConverterUtil {


	/**
	 * Builds a new entity from the VO without carrying over the VO's id. Child plans and
	 * hierarchies become Sets here, while the reverse direction produces Lists.
	 */
	public  ConsensusPlan convertVoToEntity(ConsensusPlanVO consensusPlanVO){

		ConsensusPlan consensusPlan = new ConsensusPlan();
		consensusPlan.setName(consensusPlanVO.getName());
		consensusPlan.setDescription(consensusPlanVO.getDescription());
		consensusPlan.setParentForecastPlan(new EntityVoConverter<ConsensusForecastPlanVO,ConsensusForecastPlan>(){

			@Override
			public ConsensusForecastPlan newObject() {
				return  new ConsensusForecastPlan();
			}

		}.convert(consensusPlanVO.getParentForecastPlan()));

		Set<ConsensusChildForecastPlan> consensusChildForecastPlans = new EntityVoConverter<ConsensusChildForecastPlanVO,ConsensusChildForecastPlan>(){

			@Override
			public ConsensusChildForecastPlan newObject() {
				return  new ConsensusChildForecastPlan();
			}

		}.convertToSet(consensusPlanVO.getPlansToBeIncluded());

		consensusPlan.setPlansToBeIncluded(consensusChildForecastPlans);

		Set<ConsensusPlanHierarchy> consensusPlanHierarchies = new EntityVoConverter<ConsensusPlanHierarchyVO, ConsensusPlanHierarchy>(){

			@Override
			public ConsensusPlanHierarchy newObject() {
				return  new ConsensusPlanHierarchy();
			}

		}.convertToSet(consensusPlanVO.getConsensusPlanHierarchyVOs());

		consensusPlan.setConsensusPlanHierarchies(consensusPlanHierarchies);

		// Creation time and creator come from the current clock and thread, not from the VO.
		consensusPlan.setCreatedTimestamp(new Timestamp(System.currentTimeMillis()));
		consensusPlan.setCreatedBy(getLoggedInUserName());
		consensusPlan.setRetainLastCal(consensusPlanVO.getRetainLastCal());
		consensusPlan.setKeepFormsAlwaysInOpenState(consensusPlanVO.getKeepFormsAlwaysInOpenState());
		consensusPlan.setTimeSettingsInd(consensusPlanVO.getTimeSettingsInd());
		// Period counts are kept only when the indicator is exactly 1. A null indicator or any
		// other value, such as 0, clears both counts to null. When the indicator is 1,
		// getConsensusTimeSettingsVO must be non-null, or this line throws NullPointerException.
		if(consensusPlanVO.getTimeSettingsInd() != null && consensusPlanVO.getTimeSettingsInd() == 1)
		{
			consensusPlan.setFuturePeriodsToInclude(consensusPlanVO.getConsensusTimeSettingsVO().getFuturePeriodsToInclude());
			consensusPlan.setPastPeriodsToInclude(consensusPlanVO.getConsensusTimeSettingsVO().getPastPeriodsToInclude());
		}
		else
		{
			consensusPlan.setFuturePeriodsToInclude(null);
			consensusPlan.setPastPeriodsToInclude(null);
		}
		consensusPlan.setStatus(consensusPlanVO.getStatus());
		return consensusPlan;

	}

	/**
	 * The list is passed to DataValidator.validateNonNull, then each plan goes in order through
	 * the single-plan overload. The output therefore has the same size and order as the input.
	 */
	public  List<ConsensusPlanVO>convertEntityToVO(List<ConsensusPlan> consensusPlans){

		DataValidator.validateNonNull(consensusPlans);

		List<ConsensusPlanVO> consensusPlanVOs = new ArrayList <ConsensusPlanVO>();

		for(ConsensusPlan consensusPlan : consensusPlans){

			ConsensusPlanVO consensusPlanVO = convertEntityToVO(consensusPlan);

			consensusPlanVOs.add(consensusPlanVO);

		}

		return consensusPlanVOs;
	}

	/**
	 * Copies the entity, including its id, into a fresh VO. The created timestamp must be
	 * non-null, because it is rendered with Timestamp.toString in the form yyyy-mm-dd
	 * hh:mm:ss.fffffffff.
	 */
	public ConsensusPlanVO convertEntityToVO(ConsensusPlan consensusPlan){

		ConsensusPlanVO consensusPlanVO = new ConsensusPlanVO();
		consensusPlanVO.setId(consensusPlan.getId());
		consensusPlanVO.setName(consensusPlan.getName());
		consensusPlanVO.setDescription(consensusPlan.getDescription());
		consensusPlanVO.setParentForecastPlan(new EntityVoConverter<ConsensusForecastPlan,ConsensusForecastPlanVO >(){

			@Override
			public ConsensusForecastPlanVO newObject() {
				return  new ConsensusForecastPlanVO();
			}

		}.convert(consensusPlan.getParentForecastPlan()));
		consensusPlanVO.setKeepFormsAlwaysInOpenState(consensusPlan.getKeepFormsAlwaysInOpenState());
		consensusPlanVO.setCreatedDate(consensusPlan.getCreatedTimestamp().toString());
		consensusPlanVO.setCreatedBy(consensusPlan.getCreatedBy());
		consensusPlanVO.setRetainLastCal(consensusPlan.getRetainLastCal());
		consensusPlanVO.setTimeSettingsInd(consensusPlan.getTimeSettingsInd());
		List<ConsensusChildForecastPlanVO> consensusChildForecastPlanVOs = new EntityVoConverter<ConsensusChildForecastPlan,ConsensusChildForecastPlanVO>(){

			@Override
			public ConsensusChildForecastPlanVO newObject() {
				return  new ConsensusChildForecastPlanVO();
			}

		}.convertToList(consensusPlan.getPlansToBeIncluded());

		consensusPlanVO.setPlansToBeIncluded(consensusChildForecastPlanVOs);

		List<ConsensusPlanHierarchyVO> consensusPlanHierarchyVOs = new EntityVoConverter<ConsensusPlanHierarchy,ConsensusPlanHierarchyVO>(){

			@Override
			public ConsensusPlanHierarchyVO newObject() {
				return  new ConsensusPlanHierarchyVO();
			}

		}.convertToList(consensusPlan.getConsensusPlanHierarchies());

		consensusPlanVO.setConsensusPlanHierarchyVOs(consensusPlanHierarchyVOs);
		// A time-settings VO is always attached, even when the indicator is not 1. In that case
		// its period counts are whatever the entity holds, which convertVoToEntity sets to null.
		ConsensusTimeSettingsSaveVO consensusTimeSettingsSaveVO = new ConsensusTimeSettingsSaveVO();
		consensusTimeSettingsSaveVO.setFuturePeriodsToInclude(consensusPlan.getFuturePeriodsToInclude());
		consensusTimeSettingsSaveVO.setPastPeriodsToInclude(consensusPlan.getPastPeriodsToInclude());
		consensusPlanVO.setConsensusTimeSettingsVO(consensusTimeSettingsSaveVO);
		consensusPlanVO.setStatus(consensusPlan.getStatus());
		return consensusPlanVO;
	}

	/**
	 * Reads the current thread's user through ThreadLocalUtil. If getLoggedInUser returns null or
	 * the call throws, the stack trace is printed and an empty string is returned instead of
	 * propagating the error.
	 */
	private String getLoggedInUserName(){
		String userName = "";
		try {
			userName = ThreadLocalUtil.getLoggedInUser().getName();

		} catch (Exception e) {
			e.printStackTrace();
		}
		return userName;
	}
}
