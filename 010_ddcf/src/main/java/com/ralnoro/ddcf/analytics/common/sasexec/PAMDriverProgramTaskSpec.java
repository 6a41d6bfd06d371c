package com.ralnoro.ddcf.analytics.common.sasexec;

import com.ralnoro.ddcf.analytics.common.PAMSpringBeanLocator;
import com.ralnoro.ddcf.analytics.common.exceptions.PAMException;
import com.ralnoro.ddcf.analytics.common.sasexec.metadata.JESParameter;
import com.ralnoro.ddcf.analytics.common.sasexec.metadata.PAMMetadataUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Task spec that runs %wrna_init followed by the given driver macro.
 */
public class PAMDriverProgramTaskSpec extends JESTaskSpecSASCodeBase  {

	private String macroName;


	/**
	 * Create a task spec for the given driver macro
	 * @param macroName
	 */
	public PAMDriverProgramTaskSpec(final String macroName) {
		this.macroName = macroName;
		// The invoker parameter is always added first, before any locale parameter.
		setInvokerLoginId();
	}

	/**
	 * Create a task spec for the given driver macro
	 * @param macroName
	 * @param sessionLocale locale passed to the SAS session
	 */
	public PAMDriverProgramTaskSpec(final String macroName, final Locale sessionLocale) {
		this.macroName = macroName;
		setInvokerLoginId();
		// Locale.toString gives values such as "en_US". A null locale throws here.
		addParameter(new JESParameter(
				"sas_session_locale", sessionLocale.toString()));
	}

	private void setInvokerLoginId() {
		String loginID = PAMMetadataUtils
				.getPrimaryUserFullyResolvedLoginId(PAMSpringBeanLocator
						.getPlatformServicesBean().getLoggedInUserContext());
		// When the logged-in user's login cannot be resolved, the SAS trust user's login is used.
		// If both are null, the parameter is still added with a null value.
		if (loginID == null) {
			loginID = PAMMetadataUtils
			.getPrimaryUserFullyResolvedLoginId(PAMSpringBeanLocator
					.getPlatformServicesBean().getSasTrustUserContext());
		}
		addParameter(new JESParameter(
				"INVOKER_METADATA_ID", loginID));
	}



	@Override
	public String getCodeUnitName() {
		return this.macroName;
	}


	@Override
	protected List<String> getSASCode() throws PAMException {
		final List<String> sasCode = new ArrayList<String>();

		// %wrna_init always comes before the driver macro in the submitted code.
		sasCode.add("%wrna_init;");

		final StringBuffer sb = new StringBuffer();
		sb.append("%").append(macroName).append(";");
		sasCode.add(sb.toString());
		return sasCode;
	}

}
