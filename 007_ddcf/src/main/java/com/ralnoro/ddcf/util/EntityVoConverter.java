package com.ralnoro.ddcf.util;

import java.sql.Date;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.beanutils.BeanUtilsBean;
import org.apache.commons.beanutils.converters.DateConverter;
import org.apache.commons.beanutils.converters.IntegerConverter;
import org.apache.log4j.Logger;

/**
 * This class will make the job easier to convert POJOs into VO's and vice versa
 *
 * @param <S> : Entity type POJO
 * @param <D> : Model type VO
 */
public abstract class EntityVoConverter<S,D> {
	
	/**
	 * Each method builds its own BeanUtilsBean, so the converters it registers affect only that
	 * conversion.
	 */
	private static Logger logger = Logger.getLogger(EntityVoConverter.class);
	
	/**
	 * This method should be used to get List of VO's from POJO's
	 * @param List<S>
	 * @return List<D>
	 */
	public List<D> convertToList(List<S> entities){
		// copyProperties takes the destination first and the source second.
		BeanUtilsBean beanUtilsBean = new BeanUtilsBean();
		// Register new Converter for Integer Conversion
		beanUtilsBean.getConvertUtils().register(new IntegerConverter(null), Integer.class);
		
		// Register new Converter for Date Conversion
		beanUtilsBean.getConvertUtils().register(new DateConverter(null), Date.class);
		List<D> destination = new ArrayList<D>();
		for (S s : entities) {
			try {
				D d = newObject();
				beanUtilsBean.copyProperties(d, s);
				destination.add(d);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
		return destination;
	}
	
	/**
	 * This method should be used to get List of VO's from POJO's
	 * @param Set<S>
	 * @return List<D>
	 */
	public List<D> convertToList(Set<S> entities){
		
		BeanUtilsBean beanUtilsBean = new BeanUtilsBean();
		
		// Register new Converter for Integer Conversion
		beanUtilsBean.getConvertUtils().register(new IntegerConverter(null), Integer.class);
		
		List<D> destination = new ArrayList<D>();
		for (S s : entities) {
			try {
				D d = newObject();
				beanUtilsBean.copyProperties(d, s);
				destination.add(d);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
		return destination;
	}
	
	public Set<D> convertToSet(List<S> list){
		
		BeanUtilsBean beanUtilsBean = new BeanUtilsBean();
		
		// Register new Converter for Integer Conversion
		beanUtilsBean.getConvertUtils().register(new IntegerConverter(null), Integer.class);
		
		// Source items are de-duplicated by equals and hashCode before copying, so equal entities
		// produce a single VO.
		Set<S> entities = new HashSet<S>(list);
		Set<D> destination = new HashSet<D>();
		for (S s : entities) {
			try {
				D d = newObject();
				beanUtilsBean.copyProperties(d, s);
				destination.add(d);
			} catch (Exception e) {
				logger.error(e.getMessage(), e);
			}
		}
		return destination;
	}
	
	public D convert(S s){

		BeanUtilsBean beanUtilsBean = new BeanUtilsBean();
		
		// Register new Converter for Integer Conversion
		beanUtilsBean.getConvertUtils().register(new IntegerConverter(null), Integer.class);
		
		D d = newObject();
		try {
			beanUtilsBean.copyProperties(d, s);
		} catch (Exception e) {
			logger.error(e.getMessage(), e);
			throw new RuntimeException(e.getMessage(), e);
		}
		return d;
	}
	
	public abstract D newObject();
}
