package com.brarovia.platform.mdm.ers.dal.windows.utils.impl;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

class Reader extends Thread{

    private Process _process;
    private ByteArrayOutputStream _outputStream = new ByteArrayOutputStream();

    static boolean unitTestMode = false;

    public Reader(Process process){
        _process = process;
        start();
    }

    public byte[] getResults(){
        waitForThreadToFinishReading();
        return _outputStream.toByteArray();
    }

    private void waitForThreadToFinishReading() {
        try {
            join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run(){
        byte[] buffer = new byte[100];
        int count = 0;
        InputStream inputStream = _process.getInputStream();
        try {
            do {

                if (unitTestMode) {
                    fakeReadDelayForUnitTest();
                }

                // returns -1 when the available bytes are exhausted.
                count = inputStream.read(buffer);
                if (count != -1){
                    _outputStream.write(buffer, 0, count);
                }
            } while (count != -1);
        } catch(Exception e) {
            // do nothing.
            // the output is no longer available.
        }
    }

    private void fakeReadDelayForUnitTest() throws InterruptedException {
        // make the thread sleep for one second, to emulate a delay in the i/o
        Thread.sleep(1000);
    }
}
