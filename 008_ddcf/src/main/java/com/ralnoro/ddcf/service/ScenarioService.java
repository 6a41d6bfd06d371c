/*
 * Contract for scenarios on a plan. createScenario builds one from a ScenarioInputVO and returns
 * its time series details. getSecnarioData reads a scenario by plan and scenario id, and
 * runScenario runs it with a list of independent variable inputs.
 */
package com.ralnoro.ddcf.service;

import com.ralnoro.ddcf.exception.DDCFException;
import com.ralnoro.ddcf.uimodel.ScenarioDataVO;
import com.ralnoro.ddcf.uimodel.ScenarioIndependentVariableSummaryVO;
import com.ralnoro.ddcf.uimodel.ScenarioInputVO;
import com.ralnoro.ddcf.uimodel.ScenarioTimeseriesDetailsVO;

import java.util.List;

public interface ScenarioService {

    public List<ScenarioTimeseriesDetailsVO> createScenario(ScenarioInputVO scenarioInputVO) throws DDCFException;

    public ScenarioDataVO getSecnarioData(Long planId, Long scenarioId) throws DDCFException;

    public ScenarioDataVO runScenario(final Long planId, final Long scenarioId,
                                      List<ScenarioIndependentVariableSummaryVO> inputs) throws DDCFException;
}
