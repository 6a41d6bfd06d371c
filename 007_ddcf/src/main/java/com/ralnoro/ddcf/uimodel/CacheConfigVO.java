package com.ralnoro.ddcf.uimodel;

import java.io.Serializable;

/**
 * Names the demand explorer result cache a request reads (cacheId) and asks for it to be cleared
 * first (clearCache). The cache map is keyed by this VO, so equality uses cacheId only.
 */
public class CacheConfigVO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String cacheId;
	private boolean clearCache;

	public String getCacheId() {
		return cacheId;
	}

	public void setCacheId(String cacheId) {
		this.cacheId = cacheId;
	}

	public boolean isClearCache() {
		return clearCache;
	}

	public void setClearCache(boolean clearCache) {
		this.clearCache = clearCache;
	}

	@Override
	public int hashCode() {
		return cacheId == null ? 0 : cacheId.hashCode();
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null || getClass() != obj.getClass())
			return false;
		CacheConfigVO other = (CacheConfigVO) obj;
		return cacheId == null ? other.cacheId == null : cacheId.equals(other.cacheId);
	}

	@Override
	public String toString() {
		return "CacheConfigVO [cacheId=" + cacheId + ", clearCache=" + clearCache + "]";
	}
}
