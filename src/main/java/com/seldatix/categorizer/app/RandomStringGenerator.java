/*
 * Produces uppercase strings in two ways: random ones built from A to Z, and deterministic
 * enumerations over charSet. One enumeration is an odometer of fixed length, where
 * clearFixedLengthSequence must run before fixedLengthSequence. The other maps a counter to a
 * string, either makerCount for generateSequence or the given count. charSet is static, so
 * replacing it affects the enumerations of every instance but not the random methods.
 */
package com.seldatix.categorizer.app;

public class RandomStringGenerator {

	private static char[] charSet = { 'Q', 'W', 'E', 'R', 'T', 'Y', 'U', 'I', 'O', 'P', 'A',
			'S', 'D', 'F', 'G', 'H', 'J', 'K', 'L', 'Z', 'X', 'C', 'V', 'B',
			'N', 'M' };
			/**
			 * Index into charSet for each position of the fixed-length odometer.
			 */
			private int[] lastSequence;
			private char[] sequence;
			/**
			 * Counter that generateSequence converts and then advances; fixedLengthSequence also
			 * advances it.
			 */
			private int makerCount = 0;
			private int currlength = 0;
			private int prevIncPoint = 0;

	public String generate(int maxLength) {

		String randomString = "";
		// Math.random is below 1, so length is 1 to maxLength; a maxLength of 0 still gives one
		// letter.
		int length = (int) (Math.random() * maxLength) + 1;

		for (int i = 0; i < length; i++) {
			randomString += randomCharactor();
		}

		return randomString;
	}

	/**
	 * Exactly maxLength letters; zero or negative gives an empty string.
	 */
	public String generateString(int maxLength) {

		String randomString = "";

		for (int i = 0; i < maxLength; i++) {
			randomString += randomCharactor();
		}

		return randomString;
	}

	// 고정된 길이의 모든 경우의 수 문자열 생성을 위한 상태를 초기화한다.
	public void clearFixedLengthSequence(int length) {
		lastSequence = new int[length];
		sequence = new char[length];
		makerCount = 1;
		currlength = 0;

		for(int i = 0 ; i < length -1 ;  i++){
			lastSequence[i] = 0;
		}
		// Starting the last position at -1 makes the first increment give all zeros, so length 2
		// yields "QQ" first, then "QW".
		lastSequence[length - 1 ] = -1;
		prevIncPoint = length -1;
	}

	/**
	 * length must not exceed the length given to clearFixedLengthSequence.
	 */
	public String fixedLengthSequence(int length){
		incSequence(length);
		for(int i = 0 ; i < length ; i ++){
			sequence[i] = charSet[lastSequence[i]];
		}
		currlength++;
		makerCount++;
		return new String(sequence);
	}

	private void incSequence(int length){
		// Advances the rightmost position; a position at the last charSet index rolls to 0 and
		// carries left, and after "MM" every position wraps, giving "QQ" again.
		for(int i = length -1 ; i >= 0 ; i -- ){
			if(lastSequence[i] < charSet.length -1){
				lastSequence[i]++;
				break;
			}
			lastSequence[i] = 0;
		}

	}
	/**
	 * Converts makerCount with charSet as digits: 0 gives "Q", 25 gives "M", 26 gives "QQ". The
	 * do-while loop sizes the result and the for loop fills it from the right.
	 */
	public String generateSequence() {
		int devider = makerCount;
		int length = 0;
		int charChecker = makerCount;
		do{
			devider = devider / charSet.length;
			if(devider % charSet.length == 0){
				devider--;
			}
			length++;
		}while(devider >= 1);
		currlength = length;
		sequence = new char[length];
		for(int i = length -1 ; i >= 0 ;  i --){
			sequence[i] = charSet[charChecker % charSet.length];
			charChecker = charChecker - charChecker % charSet.length;
			if(charChecker % charSet.length == 0){
				charChecker--;
			}
			charChecker = charChecker / charSet.length;
		}

		makerCount++;
		return new String(sequence);

	}
	/**
	 * Same conversion for an explicit count; makerCount and currlength are left unchanged.
	 */
	public String generateSequence(int count) {
		int devider = count;
		int length = 0;
		int charChecker = count;
		do{
			devider = devider / charSet.length;
			if(devider % charSet.length == 0){
				devider--;
			}
			length++;
		}while(devider >= 1);
		sequence = new char[length];
		for(int i = length -1 ; i >= 0 ;  i --){
			sequence[i] = charSet[charChecker % charSet.length];
			charChecker = charChecker - charChecker % charSet.length;
			if(charChecker % charSet.length == 0){
				charChecker--;
			}
			charChecker = charChecker / charSet.length;
		}
		return new String(sequence);

	}

	public byte[] generateBytes(int maxLength) {
		int length = (int) (Math.random() * maxLength) + 1;
		byte[] randomBytes = new byte[length];

		for (int i = 0; i < length; i++) {
			// Each letter fits in one byte as ASCII 65 to 90.
			randomBytes[i] = (byte) randomCharactor();
		}

		return randomBytes;
	}

	private char randomCharactor() {

		// Gives 'A' to 'Z' (65 plus 0 to 25, truncated), independent of charSet.
		return (char) (65 + Math.random() * 26);
	}
	// key가 keyList에 이미 있는지 확인한다.
	public boolean isExist( String key , String[] keyList , int length ){
		// Checks every entry and prints "duplicated" at the first match.
		for(int i = 0 ; i < keyList.length ; i ++ ){
			if( key.equals(keyList[i])){
				System.out.println("duplicated");
				return true;
			}
		}

		return false;
	}
	public static void main(String [] args){
		RandomStringGenerator generator = new RandomStringGenerator();

		// A fresh instance starts makerCount at 0, so this prints "Q", "W" and onward for 20000
		// counts.
		for(int i=0;i<20000;i++){
			System.out.println(i+" : "+generator.generateSequence());
		}
	}

	/**
	 * @return the makerCount
	 */
	public int getMakerCount() {
		return makerCount;
	}

	/**
	 * Restarts generateSequence from "Q"; the odometer state is left as is.
	 */
	public void clear(){
		makerCount = 0;
		currlength = 0;
	}
	/**
	 * @param makerCount the makerCount to set
	 */
	public void setMakerCount(int makerCount) {
		this.makerCount = makerCount;
	}
	/**
	 * @return the chsarSet
	 */
	public static char[] getChsarSet() {
		return charSet;
	}
	/**
	 * @param chsarSet the chsarSet to set
	 */
	public static void setChsarSet(char[] chsarSet) {
		// Swaps the digit set for all instances, which changes the strings every enumeration
		// method produces.
		charSet = chsarSet;
	}

}
