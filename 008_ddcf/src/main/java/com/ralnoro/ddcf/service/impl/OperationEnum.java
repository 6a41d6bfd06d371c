/*
 * Four operations, each returning a fixed id from 0 to 3 through its own override of
 * getOperationId.
 */
package com.ralnoro.ddcf.service.impl;

public enum OperationEnum {
	CREATE{
		@Override
		int getOperationId() {
			return 0;
		}


	},
	EDIT{
		@Override
		int getOperationId() {
			return 1;
		}
	},
	DELETE{
		@Override
		int getOperationId() {
			return 2;
		}
	},
	COPY{
		@Override
		int getOperationId() {
			return 3;
		}
	};


	abstract int getOperationId();

}
