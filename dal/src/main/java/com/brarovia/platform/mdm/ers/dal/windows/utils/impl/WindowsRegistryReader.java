package com.brarovia.platform.mdm.ers.dal.windows.utils.impl;

import com.brarovia.platform.mdm.ers.dal.windows.utils.IRegistryEntry;
import com.brarovia.platform.mdm.ers.dal.windows.utils.IWindowsRegistryReader;
import com.brarovia.platform.mdm.ers.dal.windows.utils.UnsupportedOperationSystemException;

public class WindowsRegistryReader implements IWindowsRegistryReader {

    public WindowsRegistryReader() {
        // this class only work with Windows OS.
        // the Windows Registry does not exist elsewhere.
        String os = System.getProperty("os.name");
        if (null == os || os.toLowerCase().indexOf("win") < 0) {
            throw new UnsupportedOperationSystemException();
        }
    }

    @Override
    public <T> T get(IRegistryEntry<T> entry) {

        try {
            // execute "reg QUERY "path" /v name" as a process
            Process p = Runtime.getRuntime().exec("reg QUERY \"" + entry.getKeyPath() + "\" /v " + entry.getName());

            // read the process output in a separate thread
            Reader r = new Reader(p);

            // this statement blocks until the process is finished
            p.waitFor();

            if (p.exitValue() != 0) {
                return null;
            }

            // return the Type instance
            return entry.getType().getValue(r.getResults());
        } catch (Exception e) {
            // If the registry cannot be read a null is returned instead of the value.
            e.printStackTrace();
            return null;
        }
    }

}
